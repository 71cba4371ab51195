/*
 * Plain data holder for a group id and a raw, untyped list of product ids, with public fields and
 * matching getters and setters.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.List;

public class SavePlayListModel {
    public long groupId;
    public List productIds;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List getProductIds() {
        return productIds;
    }

    public void setProductIds(List productIds) {
        this.productIds = productIds;
    }
}
