package com.garbenex.night;

/**
 * One sound category: how many sounds it has, its name (also its string resource and asset
 * folder name) and its drawable name.
 */
public class FunnySoundItem {

    public int count;
    public String label;
    public String imageName;

    public FunnySoundItem(int count, String label, String imageName) {
        this.count = count;
        this.label = label;
        this.imageName = imageName;
    }
}
