package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 发现页数据（home/getFindDataList 的 homeInfo 对象）。调用方只把它交给监听器，不读其中的字段。
 */
public class DiscoveryPageDataBean implements Serializable {

	private static final long serialVersionUID = 6082398165274830947L;

}
