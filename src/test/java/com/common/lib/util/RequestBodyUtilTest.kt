/*
 * Checks that RequestBodyUtil.toRequestBody writes a map as a JSON body with a UTF-8 JSON content
 * type.
 */
package com.common.lib.util

import com.google.gson.JsonParser
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestBodyUtilTest {

    @Test
    fun writesTheMapAsJson() {
        val params = hashMapOf<String, Any?>(
            "pageNum" to 1, "status" to "2", "saleDepIds" to arrayListOf(3L, 4L), "remark" to null
        )
        val body = RequestBodyUtil.toRequestBody(params)

        assertEquals("application/json; charset=utf-8", body.contentType().toString())
        val json = Buffer().also { body.writeTo(it) }.readUtf8()
        // Comparing parsed trees ignores key order; the entry whose value is null is expected to
        // be left out.
        assertEquals(JsonParser.parseString("""{"pageNum":1,"status":"2","saleDepIds":[3,4]}"""),
                     JsonParser.parseString(json))
    }
}
