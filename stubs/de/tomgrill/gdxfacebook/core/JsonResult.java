package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Stand-in for gdx-facebook's JsonResult (see GDXFacebook): a graph answer.
 */
public class JsonResult implements Result {

    private final JsonValue jsonValue;

    public JsonResult(JsonValue jsonValue) {
        this.jsonValue = jsonValue;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }
}
