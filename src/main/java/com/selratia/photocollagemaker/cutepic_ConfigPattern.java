/*
 * Supplies four fixed pattern groups as arrays of mipmap resource IDs, each paired with an icon
 * resource in a cutepic_PatternObject by mPatternObjectList. The arrays are private, so other
 * classes reach them only through the objects that method returns. The returned list orders the
 * groups story, heart, cute, violet, which differs from the order the arrays are declared in.
 */
package com.selratia.photocollagemaker;

import com.valdetor.pipphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class cutepic_ConfigPattern {
    /**
     * Twelve IDs, cute1 through cute12. Here final fixes only the array reference, so the elements
     * can still be written from inside this class.
     */
    private static final int mCute[] = new int[]{
            R.mipmap.cute1,
            R.mipmap.cute2,
            R.mipmap.cute3,
            R.mipmap.cute4,
            R.mipmap.cute5,
            R.mipmap.cute6,
            R.mipmap.cute7,
            R.mipmap.cute8,
            R.mipmap.cute9,
            R.mipmap.cute10,
            R.mipmap.cute11,
            R.mipmap.cute12
    };
    /**
     * Thirty-six IDs whose resource names run tory1 through tory36, making this the largest group.
     * It is paired with icon_stories.
     */
    private static final int mStory[] = new int[]{
            R.mipmap.tory1,
            R.mipmap.tory2,
            R.mipmap.tory3,
            R.mipmap.tory4,
            R.mipmap.tory5,
            R.mipmap.tory6,
            R.mipmap.tory7,
            R.mipmap.tory8,
            R.mipmap.tory9,
            R.mipmap.tory10,
            R.mipmap.tory11,
            R.mipmap.tory12,
            R.mipmap.tory13,
            R.mipmap.tory14,
            R.mipmap.tory15,
            R.mipmap.tory16,
            R.mipmap.tory17,
            R.mipmap.tory18,
            R.mipmap.tory19,
            R.mipmap.tory20,
            R.mipmap.tory21,
            R.mipmap.tory22,
            R.mipmap.tory23,
            R.mipmap.tory24,
            R.mipmap.tory25,
            R.mipmap.tory26,
            R.mipmap.tory27,
            R.mipmap.tory28,
            R.mipmap.tory29,
            R.mipmap.tory30,
            R.mipmap.tory31,
            R.mipmap.tory32,
            R.mipmap.tory33,
            R.mipmap.tory34,
            R.mipmap.tory35,
            R.mipmap.tory36
    };
    /**
     * Fifteen violet IDs. mlove below also has fifteen, heart1 through heart15.
     */
    private static final int mViolet[] = new int[]{
            R.mipmap.violet1,
            R.mipmap.violet2,
            R.mipmap.violet3,
            R.mipmap.violet4,
            R.mipmap.violet5,
            R.mipmap.violet6,
            R.mipmap.violet7,
            R.mipmap.violet8,
            R.mipmap.violet9,
            R.mipmap.violet10,
            R.mipmap.violet11,
            R.mipmap.violet12,
            R.mipmap.violet13,
            R.mipmap.violet14,
            R.mipmap.violet15,
    };
    private static final int mlove[] = new int[]{
            R.mipmap.heart1,
            R.mipmap.heart2,
            R.mipmap.heart3,
            R.mipmap.heart4,
            R.mipmap.heart5,
            R.mipmap.heart6,
            R.mipmap.heart7,
            R.mipmap.heart8,
            R.mipmap.heart9,
            R.mipmap.heart10,
            R.mipmap.heart11,
            R.mipmap.heart12,
            R.mipmap.heart13,
            R.mipmap.heart14,
            R.mipmap.heart15,
    };

    /**
     * Builds a fresh ArrayList and fresh cutepic_PatternObject instances on every call, so a
     * caller may add, remove or reorder entries without affecting later calls. The same four
     * arrays are passed each time, so every call's objects hold the same arrays unless
     * cutepic_PatternObject copies them. Index 0 is story, 1 heart, 2 cute and 3 violet.
     */
    public static List<cutepic_PatternObject> mPatternObjectList() {
        List<cutepic_PatternObject> list = new ArrayList<cutepic_PatternObject>();
        list.add(new cutepic_PatternObject(R.mipmap.icon_stories, mStory));
        list.add(new cutepic_PatternObject(R.mipmap.icon_heart, mlove));
        list.add(new cutepic_PatternObject(R.mipmap.icon2, mCute));
        list.add(new cutepic_PatternObject(R.mipmap.icon_violet, mViolet));
        return list;
    }

}
