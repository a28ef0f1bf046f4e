package com.Effect;

/**
 * The effect editor's saved file; only its path is read (by cutepic_PreiewActivity).
 */
public class ArtifactActivity {
    public static String storeImage;
}
