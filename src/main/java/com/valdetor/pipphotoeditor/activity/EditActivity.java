package com.valdetor.pipphotoeditor.activity;

/**
 * The photo editor's saved file; only its path is read (by cutepic_PreiewActivity).
 */
public class EditActivity {
    public static String path_final;
}
