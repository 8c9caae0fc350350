// Stand-in for the mediation host's MMAdReward: the (empty) reward handed to a reward listener.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
