// Stand-in for a Facebook Graph response.
package com.facebook;

public class GraphResponse {
}
