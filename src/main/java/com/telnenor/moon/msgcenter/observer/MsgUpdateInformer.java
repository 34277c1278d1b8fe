/*
 * Keeps a list of message-list observers and calls msgListUpdate on each one in notifyMsg;
 * removing an observer also drops every other registered observer of the same runtime class.
 */
package com.telnenor.moon.msgcenter.observer;

import java.util.ArrayList;
import java.util.List;

public class MsgUpdateInformer {
    protected List<MsgUpdateObserver> observers = new ArrayList<MsgUpdateObserver>();

    public void addObserver(MsgUpdateObserver observer) {
        observers.add(observer);
    }


    public void removeObserver(MsgUpdateObserver observer){
        observers.remove(observer);
        String currentClassName = observer.getClass().getName();
        try{
	        for(int i = 0;i<observers.size();i++){
	            MsgUpdateObserver item = observers.get(i);
	            String itemClassName = item.getClass().getName();
	            if(currentClassName.equals(itemClassName)){
	                observers.remove(i);
	                // Steps the index back so the element shifted into slot i by the removal is
	                // still checked.
	                i--;
	            }
	        }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void notifyMsg() {
        for (MsgUpdateObserver observer : observers) {
            observer.msgListUpdate();
        }
    }

}
