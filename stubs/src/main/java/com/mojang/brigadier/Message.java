// Stand-in for Brigadier's com.mojang.brigadier.Message: a text message with its plain string.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
