package com.syratro.syratro.model;

/**
 * Row that stands for "show more" at the end of a shortened address list.
 */
public class ShowMoreItem {
}
