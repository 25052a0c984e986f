/*
 * Every field here is static and mutable, so any code that reads or writes it shares one copy.
 */
package com.melnoria.pipcollage.pipphotocollage.custom;

import android.net.Uri;

import java.util.ArrayList;

/**
 * App-wide shared values and selected images.
 */
public class Glob {

    public static String appName = "Pip Collage";
    public static String selectedPath = "";
    /**
     * selectedImagePaths and selectedImageUris start empty and are separate lists; nothing in this
     * class keeps them in step.
     */
    public static ArrayList<String> selectedImagePaths = new ArrayList<>();
    public static String folderName = "Collage Images";
    public static int requestCode = 187;
    public static String shareTitle = "Pip Collage";
    public static ArrayList<Uri> selectedImageUris = new ArrayList<>();
    public static String storeUrl = "https://play.google.com/store/apps/details?id=imaginary.pipphotocollage";
    public static String imagesFolder = "Images";
}
