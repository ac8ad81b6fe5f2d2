// Stand-in for ParCool's com.alrex.parcool.common.action.Action: base of ParCool's movement actions; an action is
// known by its class's simple name.
package com.alrex.parcool.common.action;

public abstract class Action {
}
