/*
 * Answer holding a list of WordBean entries, read through getters only; each entry names a book.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class WordsResp extends BaseBean {
    private List<WordBean> result;

    public List<WordBean> getResult() {
        return result;
    }

    public static class WordBean {
        /**
         * book_id is a boxed Integer, so it stays null when the JSON omits it, unlike an int,
         * which would read as 0.
         */
        private Integer book_id;
        private String book_name;

        public Integer getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }
    }
}
