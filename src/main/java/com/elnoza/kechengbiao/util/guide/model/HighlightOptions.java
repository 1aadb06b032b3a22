package com.elnoza.kechengbiao.util.guide.model;

/**
 * Options of a highlighted area (HighLight.getOptions); nothing sets any yet.
 */
public class HighlightOptions {
}
