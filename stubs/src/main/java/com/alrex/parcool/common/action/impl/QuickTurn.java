// Stand-in for ParCool's com.alrex.parcool.common.action.impl.QuickTurn: the QuickTurn action (only its name matters here).
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.common.action.Action;

public class QuickTurn extends Action {
}
