// Stand-in for the networkbench (Tingyun) agent: the timings of one HTTP transaction, kept as set.
package com.networkbench.agent.impl.instrumentation;

public class NBSTransactionState {
    private int tcpHandShakeTime;
    private int sslHandShakeTime;
    private int firstPacketPeriod;
    private int remainPackage;
    private String ipAddress;
    private boolean okhttp3;
    private boolean tcpDataEnded;

    public void setTcpHandShakeTime(int time) {
        tcpHandShakeTime = time;
    }

    public void setSslHandShakeTime(int time) {
        sslHandShakeTime = time;
    }

    public void setFirstPacketPeriod(int period) {
        firstPacketPeriod = period;
    }

    public void setRemainPackage(int time) {
        remainPackage = time;
    }

    public void setIpAddress(String address) {
        ipAddress = address;
    }

    public void setokhttp3(boolean value) {
        okhttp3 = value;
    }

    public void endOkTcpData() {
        tcpDataEnded = true;
    }

    @Override
    public String toString() {
        return "NBSTransactionState{ip=" + ipAddress + ", tcp=" + tcpHandShakeTime + ", ssl=" + sslHandShakeTime
                + ", firstPacket=" + firstPacketPeriod + ", remain=" + remainPackage + ", okhttp3=" + okhttp3
                + ", ended=" + tcpDataEnded + "}";
    }
}
