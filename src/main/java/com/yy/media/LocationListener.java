package com.yy.media;

import com.baidu.location.BDLocation;

/**
 * Receives the location fixes that YYApplication's location delivers.
 */
public interface LocationListener {
	void update(BDLocation location);
}
