package app.chain;

import app.core.LevelGraphBuilder;

import java.util.Map;

/**
 * One step of an ordered handler chain (LevelGraphBuilder kind 9): the login flow and the steps
 * that follow a move on the board. A step does its work and then either calls
 * chain.runNextListener(params) to go on or leaves the chain.
 */
public abstract class ChainHandler {

    public abstract void handle(Map<String, Object> params, LevelGraphBuilder chain);
}
