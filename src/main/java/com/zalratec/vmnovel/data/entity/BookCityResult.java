/*
 * One book-city module as read from JSON, with getters only. Its template id, name, statistics id
 * and a right-side id and name come with the blocks of books it holds.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

/**
 * One module of a book-city channel; tpl_id is its layout type.
 */
public class BookCityResult {
    private int tpl_id;
    private String tpl_name;
    private String statistics_id;
    private int right_id;
    /**
     * Starts empty, so getRight_name returns a non-null string when the JSON omits the field.
     */
    private String right_name = "";
    private List<BlockBean> block_list;

    public int getTpl_id() {
        return tpl_id;
    }

    public String getTpl_name() {
        return tpl_name;
    }

    public String getStatistics_id() {
        return statistics_id;
    }

    public int getRight_id() {
        return right_id;
    }

    public String getRight_name() {
        return right_name;
    }

    public List<BlockBean> getBlock_list() {
        return block_list;
    }
}
