/*
 * Wraps the map from resource key to parsed BulletinBoardModel. The manager creates the map empty
 * in initData, the parser adds an entry for each key that yields a model, and showBulletinBoard
 * and hideDxDXBulletinBoard look entries up by key. The map is not created here, so
 * getBoardModelMap returns null until setBoardModelMap is called.
 */
package com.telnenor.moon.dinamicx.bulletinboard.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class BulletinModuleModel {
    public static transient volatile IpChange $ipChange;
    public HashMap<String, BulletinBoardModel> boardModelMap;

    public HashMap<String, BulletinBoardModel> getBoardModelMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("getBoardModelMap.()Ljava/util/HashMap;", new Object[]{this});
        }
        return this.boardModelMap;
    }

    public void setBoardModelMap(HashMap<String, BulletinBoardModel> boardModelMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBoardModelMap.(Ljava/util/HashMap;)V", new Object[]{this, boardModelMap});
        } else {
            this.boardModelMap = boardModelMap;
        }
    }
}
