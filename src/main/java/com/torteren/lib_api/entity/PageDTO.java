package com.torteren.lib_api.entity;

import java.util.List;

/**
 * One page of a paged list (query parameters current and size).
 */
public class PageDTO<T> {
    public List<T> records;
    public long total;
    public long current;
    public long size;
}
