/*
 * Passes session connect and auth events to the strategy table for the current network, so
 * connection outcomes feed back into its strategies. One shared instance is used, and events are
 * dropped while StrategyCenter is uninitialized.
 */
package anet.channel.strategy;

import anet.channel.Session;
import anet.channel.entity.Event;
import anet.channel.entity.EventCb;
import anet.channel.entity.EventType;
import anet.channel.util.ALog;

public class StrategySessionEventCb implements EventCb {
	
    /**
     * Bit mask made by OR-ing the four event types this callback handles.
     */
    public static final int EVENT_TYPE = EventType.CONNECTED.getType() | EventType.CONNECT_FAIL.getType()|
            EventType.AUTH_SUCC.getType() | EventType.AUTH_FAIL.getType();
    
    @Override
    public void onEvent(Session session, EventType type,
                    Event event) {
        ALog.d("Receive session event", null, "type", type.toString());
        BaseStrategyTable strategyTable = StrategyCenter.getInstance().getCurrStrategyTable();
        if(strategyTable != null) {
        	strategyTable.applyConnEvent(session, type, event);
        }
    }
    
	private StrategySessionEventCb(){
	}
	
	public static StrategySessionEventCb getInstance() {
		return StaticHolder.instance;
	}
	
	private static class StaticHolder {
		static StrategySessionEventCb instance = new StrategySessionEventCb();
	}

}
