/*
 * post forwards each event to the bus field. A map gives each registered object one a_2 instance,
 * created on demand and disposed and dropped on unregister. toObserveable returns a swappable
 * observable. addUserUpdateEventProducer posts the UserHelper user to MelviDorBus at once and
 * swaps in bus.b(...) with a callback that posts it again. removeUserUpdateEventProducer swaps bus
 * back.
 */
package com.melvidor.care.util.toolbox;

import com.melvidor.care.api.UserHelper;
import com.melvidor.care.util.MelviDorBus;

import io.b.b.a_2;
import io.b.e.f;
import io.b.m.b_2;
import io.b.q;

import java.util.HashMap;

public class RxBus {
    private final b_2<Object> bus = b_2.a();
    private final HashMap<Object, Object> map = new HashMap<>();
    private q<Object> observable = bus;

    public void post(Object event) {
        bus.onNext(event);
    }

    public q<Object> toObserveable() {
        return observable;
    }

    public boolean hasObservers() {
        return bus.b();
    }

    public a_2 register(Object object) {
        // This is checked explicitly because HashMap accepts a null key, which would otherwise get
        // an entry of its own.
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        // Repeated calls with an equal object return the same instance until unregister removes
        // it.
        if (map.get(object) == null) {
            map.put(object, new a_2());
        }
        return (a_2) map.get(object);
    }

    public void unregister(Object object) {
        // Objects that were never registered, and null, are ignored.
        if (map.get(object) != null) {
            ((a_2) map.get(object)).dispose();
            map.remove(object);
        }
    }

    public void addUserUpdateEventProducer() {
        MelviDorBus.getInstance().post(UserHelper.getInstance().produceUser());
        observable = bus.b(new f<io.b.b.b_2>() {
            @Override
            public void accept(io.b.b.b_2 userUpdateEvent) throws Exception {
                MelviDorBus.getInstance().post(UserHelper.getInstance().produceUser());
            }
        });
    }

    public void removeUserUpdateEventProducer() {
        // Only this reassignment changes what toObserveable returns; the value from the call below
        // is not kept.
        observable = bus;
        bus.b(new f<io.b.b.b_2>() {
            @Override
            public void accept(io.b.b.b_2 userUpdateEvent) throws Exception {

            }
        });
    }
}
