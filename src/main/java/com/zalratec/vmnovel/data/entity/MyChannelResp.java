/*
 * Channel list answer, read through getters only. Each Channel has an id, a name and a statistics
 * id.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class MyChannelResp extends BaseBean {
    private List<Channel> result;

    public List<Channel> getResult() {
        return result;
    }

    public static class Channel {
        private int channel_id;
        private String channel_name;
        /**
         * Starts empty, so getStatistics_id returns a non-null string when the JSON lacks the
         * field.
         */
        private String statistics_id = "";

        public int getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getStatistics_id() {
            return statistics_id;
        }
    }
}
