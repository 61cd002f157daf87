/*
 * Checks that ApiRequestFactory.getRequest turns one parameter map into a signed request, and the
 * type argument picks the method. With type 2 it is a GET whose query holds the parameters in key
 * order followed by the sign. With type 0 it is a POST with the bare URL and the same form-encoded
 * text as its body. With the unknown type 99 no request is made at all.
 */
package com.lorvozo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestFactoryTest {

    // MD5 of the sorted values "x y", "2" and the app key "key": "x y2key"
    private static final String SIGN = "2877dbba01937ac1d2f255a8d61dfa5f";

    @Test
    public void requestsCarryTheSortedParametersAndTheirSign() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("b", "2");
        params.put("a", "x y");

        HttpUriRequest get = ApiRequestFactory.getRequest("http://localhost/api", 2, params, "key");
        assertEquals("GET", get.getMethod());
        // The space in "x y" is expected as '+', as form encoding writes it, and sign comes last,
        // after the sorted pairs.
        assertEquals("http://localhost/api?a=x+y&b=2&sign=" + SIGN, get.getURI().toString());

        HttpPost post = (HttpPost) ApiRequestFactory.getRequest("http://localhost/api", 0, params, "key");
        assertEquals("http://localhost/api", post.getURI().toString());
        assertEquals("a=x+y&b=2&sign=" + SIGN, EntityUtils.toString(post.getEntity()));

        assertNull(ApiRequestFactory.getRequest("http://localhost/api", 99, params, "key"));
    }
}
