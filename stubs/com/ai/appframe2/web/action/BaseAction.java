package com.ai.appframe2.web.action;

/**
 * Stand-in for the host framework's web action base class.
 */
public class BaseAction {
}
