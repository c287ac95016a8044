/*
 * Empty marker class with no fields, so only its type tells it apart.
 */
package com.zalratec.vmnovel.data.entity

class UpgradeFailEvent
