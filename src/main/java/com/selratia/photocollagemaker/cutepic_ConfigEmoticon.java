/*
 * Holds the sticker catalogue as static arrays of mipmap resource IDs, one array per sticker
 * group, plus tabTitles, which gathers the six groups into a two-dimensional array indexed first
 * by group and then by sticker. Callers read these fields directly, and nothing is computed beyond
 * the array literals built when the class is first initialised. The arrays are public, static and
 * not final, so any code that writes an element changes what every reader sees. That includes
 * reads made through tabTitles, which holds these same array objects rather than copies.
 */
package com.selratia.photocollagemaker;

import com.valdetor.pipphotoeditor.R;

/**
 * No constructor or method is declared and every member is a static field, so the class is used
 * without creating an instance.
 */
public class cutepic_ConfigEmoticon {
    /**
     * Sixty animal sticker IDs, animal_sticker1 to animal_sticker60 in order, so index i holds
     * animal_sticker(i+1). Index 59 is the last valid one, and 60 throws
     * ArrayIndexOutOfBoundsException. The trailing comma after the last entry is legal Java and
     * adds no element.
     */
    public static int[] lstStickerAnimals = {
            R.mipmap.animal_sticker1, R.mipmap.animal_sticker2, R.mipmap.animal_sticker3,
            R.mipmap.animal_sticker4, R.mipmap.animal_sticker5, R.mipmap.animal_sticker6,
            R.mipmap.animal_sticker7, R.mipmap.animal_sticker8, R.mipmap.animal_sticker9,
            R.mipmap.animal_sticker10, R.mipmap.animal_sticker11, R.mipmap.animal_sticker12,
            R.mipmap.animal_sticker13, R.mipmap.animal_sticker14, R.mipmap.animal_sticker15,
            R.mipmap.animal_sticker16, R.mipmap.animal_sticker17, R.mipmap.animal_sticker18,
            R.mipmap.animal_sticker19, R.mipmap.animal_sticker20, R.mipmap.animal_sticker21,
            R.mipmap.animal_sticker22, R.mipmap.animal_sticker23, R.mipmap.animal_sticker24,
            R.mipmap.animal_sticker25, R.mipmap.animal_sticker26, R.mipmap.animal_sticker27,
            R.mipmap.animal_sticker28, R.mipmap.animal_sticker29, R.mipmap.animal_sticker30,
            R.mipmap.animal_sticker31, R.mipmap.animal_sticker32, R.mipmap.animal_sticker33,
            R.mipmap.animal_sticker34, R.mipmap.animal_sticker35, R.mipmap.animal_sticker36,
            R.mipmap.animal_sticker37, R.mipmap.animal_sticker38, R.mipmap.animal_sticker39,
            R.mipmap.animal_sticker40, R.mipmap.animal_sticker41, R.mipmap.animal_sticker42,
            R.mipmap.animal_sticker43, R.mipmap.animal_sticker44, R.mipmap.animal_sticker45,
            R.mipmap.animal_sticker46, R.mipmap.animal_sticker47, R.mipmap.animal_sticker48,
            R.mipmap.animal_sticker49, R.mipmap.animal_sticker50, R.mipmap.animal_sticker51,
            R.mipmap.animal_sticker52, R.mipmap.animal_sticker53, R.mipmap.animal_sticker54,
            R.mipmap.animal_sticker55, R.mipmap.animal_sticker56, R.mipmap.animal_sticker57,
            R.mipmap.animal_sticker58, R.mipmap.animal_sticker59, R.mipmap.animal_sticker60,};

    /**
     * Eighty food sticker IDs, foods_sticker1 through foods_sticker80, so index 79 returns
     * foods_sticker80. An entry added to this literal also becomes reachable through tabTitles[3]
     * without further edits, because that slot holds this same array.
     */
    public static int[] lstStickerFoods = {
            R.mipmap.foods_sticker1, R.mipmap.foods_sticker2, R.mipmap.foods_sticker3,
            R.mipmap.foods_sticker4, R.mipmap.foods_sticker5, R.mipmap.foods_sticker6,
            R.mipmap.foods_sticker7, R.mipmap.foods_sticker8, R.mipmap.foods_sticker9,
            R.mipmap.foods_sticker10, R.mipmap.foods_sticker11, R.mipmap.foods_sticker12,
            R.mipmap.foods_sticker13, R.mipmap.foods_sticker14, R.mipmap.foods_sticker15,
            R.mipmap.foods_sticker16, R.mipmap.foods_sticker17, R.mipmap.foods_sticker18,
            R.mipmap.foods_sticker19, R.mipmap.foods_sticker20, R.mipmap.foods_sticker21,
            R.mipmap.foods_sticker22, R.mipmap.foods_sticker23, R.mipmap.foods_sticker24,
            R.mipmap.foods_sticker25, R.mipmap.foods_sticker26, R.mipmap.foods_sticker27,
            R.mipmap.foods_sticker28, R.mipmap.foods_sticker29, R.mipmap.foods_sticker30,
            R.mipmap.foods_sticker31, R.mipmap.foods_sticker32, R.mipmap.foods_sticker33,
            R.mipmap.foods_sticker34, R.mipmap.foods_sticker35, R.mipmap.foods_sticker36,
            R.mipmap.foods_sticker37, R.mipmap.foods_sticker38, R.mipmap.foods_sticker39,
            R.mipmap.foods_sticker40, R.mipmap.foods_sticker41, R.mipmap.foods_sticker42,
            R.mipmap.foods_sticker43, R.mipmap.foods_sticker44, R.mipmap.foods_sticker45,
            R.mipmap.foods_sticker46, R.mipmap.foods_sticker47, R.mipmap.foods_sticker48,
            R.mipmap.foods_sticker49, R.mipmap.foods_sticker50, R.mipmap.foods_sticker51,
            R.mipmap.foods_sticker52, R.mipmap.foods_sticker53, R.mipmap.foods_sticker54,
            R.mipmap.foods_sticker55, R.mipmap.foods_sticker56, R.mipmap.foods_sticker57,
            R.mipmap.foods_sticker58, R.mipmap.foods_sticker59, R.mipmap.foods_sticker60,
            R.mipmap.foods_sticker61, R.mipmap.foods_sticker62, R.mipmap.foods_sticker63,
            R.mipmap.foods_sticker64, R.mipmap.foods_sticker65, R.mipmap.foods_sticker66,
            R.mipmap.foods_sticker67, R.mipmap.foods_sticker68, R.mipmap.foods_sticker69,
            R.mipmap.foods_sticker70, R.mipmap.foods_sticker71, R.mipmap.foods_sticker72,
            R.mipmap.foods_sticker73, R.mipmap.foods_sticker74, R.mipmap.foods_sticker75,
            R.mipmap.foods_sticker76, R.mipmap.foods_sticker77, R.mipmap.foods_sticker78,
            R.mipmap.foods_sticker79, R.mipmap.foods_sticker80,};

    /**
     * Twenty love stickers, sticker_love1 to sticker_love20, the smallest group here. It sits at
     * index 4 of tabTitles, so tabTitles[4].length is 20.
     */
    public static int[] lstStickerLove = {
            R.mipmap.sticker_love1, R.mipmap.sticker_love2, R.mipmap.sticker_love3,
            R.mipmap.sticker_love4, R.mipmap.sticker_love5, R.mipmap.sticker_love6,
            R.mipmap.sticker_love7, R.mipmap.sticker_love8, R.mipmap.sticker_love9,
            R.mipmap.sticker_love10, R.mipmap.sticker_love11, R.mipmap.sticker_love12,
            R.mipmap.sticker_love13, R.mipmap.sticker_love14, R.mipmap.sticker_love15,
            R.mipmap.sticker_love16, R.mipmap.sticker_love17, R.mipmap.sticker_love18,
            R.mipmap.sticker_love19, R.mipmap.sticker_love20,};

    /**
     * Eighty smile emoticon IDs, emoticon_smile1 through emoticon_smile80. Although declared
     * fourth, this array is first in tabTitles, so group index 0 maps here and not to the animal
     * stickers declared at the top.
     */
    public static int[] lstStickerSmile = {
            R.mipmap.emoticon_smile1, R.mipmap.emoticon_smile2, R.mipmap.emoticon_smile3,
            R.mipmap.emoticon_smile4, R.mipmap.emoticon_smile5, R.mipmap.emoticon_smile6,
            R.mipmap.emoticon_smile7, R.mipmap.emoticon_smile8, R.mipmap.emoticon_smile9,
            R.mipmap.emoticon_smile10, R.mipmap.emoticon_smile11, R.mipmap.emoticon_smile12,
            R.mipmap.emoticon_smile13, R.mipmap.emoticon_smile14, R.mipmap.emoticon_smile15,
            R.mipmap.emoticon_smile16, R.mipmap.emoticon_smile17, R.mipmap.emoticon_smile18,
            R.mipmap.emoticon_smile19, R.mipmap.emoticon_smile20, R.mipmap.emoticon_smile21,
            R.mipmap.emoticon_smile22, R.mipmap.emoticon_smile23, R.mipmap.emoticon_smile24,
            R.mipmap.emoticon_smile25, R.mipmap.emoticon_smile26, R.mipmap.emoticon_smile27,
            R.mipmap.emoticon_smile28, R.mipmap.emoticon_smile29, R.mipmap.emoticon_smile30,
            R.mipmap.emoticon_smile31, R.mipmap.emoticon_smile32, R.mipmap.emoticon_smile33,
            R.mipmap.emoticon_smile34, R.mipmap.emoticon_smile35, R.mipmap.emoticon_smile36,
            R.mipmap.emoticon_smile37, R.mipmap.emoticon_smile38, R.mipmap.emoticon_smile39,
            R.mipmap.emoticon_smile40, R.mipmap.emoticon_smile41, R.mipmap.emoticon_smile42,
            R.mipmap.emoticon_smile43, R.mipmap.emoticon_smile44, R.mipmap.emoticon_smile45,
            R.mipmap.emoticon_smile46, R.mipmap.emoticon_smile47, R.mipmap.emoticon_smile48,
            R.mipmap.emoticon_smile49, R.mipmap.emoticon_smile50, R.mipmap.emoticon_smile51,
            R.mipmap.emoticon_smile52, R.mipmap.emoticon_smile53, R.mipmap.emoticon_smile54,
            R.mipmap.emoticon_smile55, R.mipmap.emoticon_smile56, R.mipmap.emoticon_smile57,
            R.mipmap.emoticon_smile58, R.mipmap.emoticon_smile59, R.mipmap.emoticon_smile60,
            R.mipmap.emoticon_smile61, R.mipmap.emoticon_smile62, R.mipmap.emoticon_smile63,
            R.mipmap.emoticon_smile64, R.mipmap.emoticon_smile65, R.mipmap.emoticon_smile66,
            R.mipmap.emoticon_smile67, R.mipmap.emoticon_smile68, R.mipmap.emoticon_smile69,
            R.mipmap.emoticon_smile70, R.mipmap.emoticon_smile71, R.mipmap.emoticon_smile72,
            R.mipmap.emoticon_smile73, R.mipmap.emoticon_smile74, R.mipmap.emoticon_smile75,
            R.mipmap.emoticon_smile76, R.mipmap.emoticon_smile77, R.mipmap.emoticon_smile78,
            R.mipmap.emoticon_smile79, R.mipmap.emoticon_smile80,};

    /**
     * Thirty-one further emoticons, emoticon_new1 through emoticon_new31, placed at group index 1
     * of tabTitles, so tabTitles[1][30] is emoticon_new31.
     */
    public static int[] lstStickerSmileNew = {
            R.mipmap.emoticon_new1, R.mipmap.emoticon_new2, R.mipmap.emoticon_new3,
            R.mipmap.emoticon_new4, R.mipmap.emoticon_new5, R.mipmap.emoticon_new6,
            R.mipmap.emoticon_new7, R.mipmap.emoticon_new8, R.mipmap.emoticon_new9,
            R.mipmap.emoticon_new10, R.mipmap.emoticon_new11, R.mipmap.emoticon_new12,
            R.mipmap.emoticon_new13, R.mipmap.emoticon_new14, R.mipmap.emoticon_new15,
            R.mipmap.emoticon_new16, R.mipmap.emoticon_new17, R.mipmap.emoticon_new18,
            R.mipmap.emoticon_new19, R.mipmap.emoticon_new20, R.mipmap.emoticon_new21,
            R.mipmap.emoticon_new22, R.mipmap.emoticon_new23, R.mipmap.emoticon_new24,
            R.mipmap.emoticon_new25, R.mipmap.emoticon_new26, R.mipmap.emoticon_new27,
            R.mipmap.emoticon_new28, R.mipmap.emoticon_new29, R.mipmap.emoticon_new30,
            R.mipmap.emoticon_new31,};

    /**
     * Thirty-nine tag stickers, sticker_tager1 through sticker_tager39, the last group in
     * tabTitles at index 5.
     */
    public static int[] lstTag = {
            R.mipmap.sticker_tager1, R.mipmap.sticker_tager2, R.mipmap.sticker_tager3,
            R.mipmap.sticker_tager4, R.mipmap.sticker_tager5, R.mipmap.sticker_tager6,
            R.mipmap.sticker_tager7, R.mipmap.sticker_tager8, R.mipmap.sticker_tager9,
            R.mipmap.sticker_tager10, R.mipmap.sticker_tager11, R.mipmap.sticker_tager12,
            R.mipmap.sticker_tager13, R.mipmap.sticker_tager14, R.mipmap.sticker_tager15,
            R.mipmap.sticker_tager16, R.mipmap.sticker_tager17, R.mipmap.sticker_tager18,
            R.mipmap.sticker_tager19, R.mipmap.sticker_tager20, R.mipmap.sticker_tager21,
            R.mipmap.sticker_tager22, R.mipmap.sticker_tager23, R.mipmap.sticker_tager24,
            R.mipmap.sticker_tager25, R.mipmap.sticker_tager26, R.mipmap.sticker_tager27,
            R.mipmap.sticker_tager28, R.mipmap.sticker_tager29, R.mipmap.sticker_tager30,
            R.mipmap.sticker_tager31, R.mipmap.sticker_tager32, R.mipmap.sticker_tager33,
            R.mipmap.sticker_tager34, R.mipmap.sticker_tager35, R.mipmap.sticker_tager36,
            R.mipmap.sticker_tager37, R.mipmap.sticker_tager38, R.mipmap.sticker_tager39,};
    /**
     * Group indexes are smile 0, new emoticons 1, animals 2, foods 3, love 4 and tags 5. This
     * field must stay below the six array declarations, because static fields are initialised in
     * textual order and this initialiser reads their values when it runs. Reassigning a group
     * field later, for example lstTag = new int[0], leaves tabTitles[5] holding the array it
     * captured, while editing an element in place shows through both. Rows differ in length (80,
     * 31, 60, 80, 20, 39), so code that walks them must use tabTitles[g].length rather than a
     * fixed width.
     */
    public static int[][] tabTitles = new int[][]{lstStickerSmile, lstStickerSmileNew, lstStickerAnimals, lstStickerFoods, lstStickerLove, lstTag};
}
