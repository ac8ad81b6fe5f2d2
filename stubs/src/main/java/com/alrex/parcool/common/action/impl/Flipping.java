// Stand-in for ParCool's com.alrex.parcool.common.action.impl.Flipping: the Flipping action (only its name matters here).
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.common.action.Action;

public class Flipping extends Action {
}
