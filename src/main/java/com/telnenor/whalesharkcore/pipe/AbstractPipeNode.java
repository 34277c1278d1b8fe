package com.telnenor.whalesharkcore.pipe;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;

/**
 * One stage of the activation pipeline. Each node gets the previous node's result and returns
 * the result for the next one; nodes talk to later stages through flags on the context.
 */
public abstract class AbstractPipeNode {

    public abstract WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context);
}
