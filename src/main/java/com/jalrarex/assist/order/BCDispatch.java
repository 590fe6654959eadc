/*
 * A process-wide singleton that fans a BCTask and its data out to registered BCInterface
 * receivers, calling processMsg on each in registration order. register ignores a receiver already
 * present and unRegister removes it.
 */
package com.jalrarex.assist.order;

import java.util.ArrayList;
import java.util.List;

public class BCDispatch {
	private static final BCDispatch ourInstance = new BCDispatch();

	public static BCDispatch getInstance() {
		return ourInstance;
	}

    private List<BCInterface> m_targets;
	private BCDispatch() {
        m_targets = new ArrayList<>();
	}

    public void register(BCInterface tg){
        if( !m_targets.contains(tg) ){
            m_targets.add(tg);
        }
    }

    public void unRegister(BCInterface tg){
        if( m_targets.contains(tg) ){
            m_targets.remove(tg);
        }
    }

    public void dispatchSingle(BCTask task, Object... data){
        Boolean bGotIt = false;
        int i = 0;
        // A null entry is removed without advancing i, because removal shifts the next receiver
        // into slot i.
        while (i<m_targets.size()){
            if( m_targets.get(i)==null ){
                m_targets.remove(i);
            }else{
                // The returned flag does not stop the loop; every remaining receiver is still
                // called.
                bGotIt = m_targets.get(i).processMsg(task, data);
                if( bGotIt ){}
                i++;
            }
        }
    }

    public void dispatchMulti(BCTask task, Object... data){
        int i = 0;
        while (i<m_targets.size()){
            if( m_targets.get(i)==null ){
                m_targets.remove(i);
            }else{
                m_targets.get(i).processMsg(task, data);
                i++;
            }
        }
    }
}
