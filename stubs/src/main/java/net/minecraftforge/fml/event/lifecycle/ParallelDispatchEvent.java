// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: setup events whose
// enqueueWork runs on the main thread; the stand-in is single-threaded, so work runs at once.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
