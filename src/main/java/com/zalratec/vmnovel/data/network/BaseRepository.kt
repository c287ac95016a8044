/*
 * Empty subclass of BaseModel with no members of its own.
 */
package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

class BaseRepository : BaseModel()
