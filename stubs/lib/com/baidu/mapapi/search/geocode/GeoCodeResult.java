// Stand-in for the Baidu geocoder (a map service): a forward geocode answer; this stand-in makes none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
