package com.bumptech.glide

import json.JsonSerializable
import org.json.JSONArray

object e {
    /** The models as a JSON array of their JSON. */
    @JvmStatic
    fun f0(models: List<JsonSerializable>): JSONArray = JSONArray(models.map { it.toJson() })
}
