// Stand-in for ParCool's com.alrex.parcool.common.action.impl.HorizontalWallRun: the HorizontalWallRun action (only its name matters here).
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.common.action.Action;

public class HorizontalWallRun extends Action {
}
