/*
 * Gson TypeToken subclass giving ArrayList<YXPavilion>; AsyncService uses it to parse the cached
 * pavilion list, and it holds that service.
 */
package com.norneto.yunxiyaoxie.services;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXPavilion;

import java.util.ArrayList;

class PavilionListType extends TypeToken<ArrayList<YXPavilion>> {
    final AsyncService service;

    PavilionListType(AsyncService servicep) {
        this.service = servicep;
    }
}
