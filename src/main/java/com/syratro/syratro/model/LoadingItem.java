package com.syratro.syratro.model;

/**
 * Row that stands for "loading" in a search result list.
 */
public class LoadingItem {
}
