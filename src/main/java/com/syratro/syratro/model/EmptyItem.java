package com.syratro.syratro.model;

/**
 * Row that stands for "nothing found" in a search result list.
 */
public class EmptyItem {
}
