/*
 * Holds xAPKS, a static array with a single XFile entry.
 */
package com.allevia.quran;

public class Config {
    public static final XFile[] xAPKS = {new XFile(true, 1, 249943500L)};
}
