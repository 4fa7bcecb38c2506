package com.dormelio.bitcoin;

/**
 * Scales sizes from an 800x1280 design to the real screen, truncating the result. For example, sw
 * 1080 with size 100 gives 135.
 */
public class ratio {

    static int myuiwidth = 800;
    static int myuiheight = 1280;


    public static int getwidth(int sw, int size) {
        float scale = (float) sw / myuiwidth;
        return (int) (scale * size);
    }

    public static int getheight(int sh, int size) {
        float scale = (float) sh / myuiheight;
        return (int) (scale * size);
    }


}
