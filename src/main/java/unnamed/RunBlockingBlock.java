package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of runBlocking: calls the block with the scope and the continuation that the
 * coroutine hands in. The block may return COROUTINE_SUSPENDED and resume the continuation later.
 */
public final class RunBlockingBlock implements Function2<CoroutineScope, Continuation<Object>, Object> {

    private final Function2 block;

    /**
     * The completion is not kept: the coroutine passes its own continuation to invoke.
     */
    public RunBlockingBlock(Function2 block, Continuation<Object> completion) {
        this.block = block;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        return block.invoke(scope, continuation);
    }
}
