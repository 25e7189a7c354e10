package com.youth.banner;

/**
 * Stand-in for the banner widget's page animations (1.4 API). The stand-in shows one picture at a
 * time without animation, so the value is only kept.
 */
public enum Transformer {
    DepthPage
}
