/*
 * Mutable record for one album: ids, a name, a thumbnail image id, and lists of image ids,
 * orientations and grid items.
 */
package com.selratia.photocollagemaker;

import java.util.ArrayList;
import java.util.List;

public class cutepic_Album {
    public int ID;
    public String id;
    public String name;
    public int imageIdForThumb;
    public List<Integer> imageIdList;
    public List<cutepic_GridViewItem> gridItems;
    public List<Integer> orientationList;

    /**
     * Only imageIdList and orientationList start empty; gridItems stays null until a caller
     * assigns it.
     */
    public cutepic_Album() {
        imageIdList = new ArrayList<>();
        orientationList = new ArrayList<>();
    }
}
