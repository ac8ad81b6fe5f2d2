// Stand-in for ParCool's com.alrex.parcool.common.action.impl.Breakfall: the Breakfall action (only its name matters here).
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.common.action.Action;

public class Breakfall extends Action {
}
