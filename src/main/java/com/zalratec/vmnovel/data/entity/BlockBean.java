/*
 * One block of books, with its id and name; it has getters only, so the JSON parser sets its
 * fields.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class BlockBean {
    private int block_id;
    private String block_name;
    private List<Books.Book> book_list;

    public int getBlock_id() {
        return block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public List<Books.Book> getBook_list() {
        return book_list;
    }
}
