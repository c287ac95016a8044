/*
 * The class carries no data, so its type alone identifies it.
 */
package com.zalratec.vmnovel.data.entity

class FenLeiRefreshEvent
