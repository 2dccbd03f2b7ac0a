package com.dortanex.amex.bta.rio;

import com.dortanex.amex.bta.BtaReconciliationWorker;
import com.dortanex.infrastructure.rio.space.component.SpaceComponentAdaptor;

/**
 * Rio space component that wraps a {@link BtaReconciliationWorker}.
 */
public class BTAReconcilliationService extends SpaceComponentAdaptor<BtaReconciliationWorker>{

    /**
     * Every service instance builds its own worker and hands it to the adaptor, so no worker is
     * shared between instances.
     */
    public BTAReconcilliationService() {
        super(new BtaReconciliationWorker());
    }    
}
