/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. A request packet: service
 * and command ids and a list of ids.
 */
package com.netease.nimlib.d.d.d;

import java.util.List;

public class a_2 {

    public byte service;
    public byte command;
    public List<Long> ids;

    public void a(byte service) {
        this.service = service;
    }

    public void b(byte command) {
        this.command = command;
    }

    public void a(List<Long> ids) {
        this.ids = ids;
    }
}
