/*
 * Service contract with one call that returns code-table transfer data as a HashMap.
 */
package com.ai.common.service.party.interfaces;

import java.util.HashMap;

public interface IPartySV {

    /**
     * 查询码表所需要的表和字段信息
     */

    public HashMap getAllTransferData() throws Exception;

}
