// Stand-in for Cobblemon's SpawnBucketChosenEvent: the rarity bucket a spawn was drawn from, which handlers may change.
package com.cobblemon.mod.common.api.events.entity;

import com.cobblemon.mod.common.api.spawning.SpawnCause;

import java.util.Map;

public class SpawnBucketChosenEvent {
    private final SpawnCause spawnCause;
    private final Map<String, Float> bucketWeights;
    private String bucket;

    public SpawnBucketChosenEvent(SpawnCause spawnCause, Map<String, Float> bucketWeights, String bucket) {
        this.spawnCause = spawnCause;
        this.bucketWeights = bucketWeights;
        this.bucket = bucket;
    }

    public SpawnCause getSpawnCause() {
        return spawnCause;
    }

    /** Bucket name to weight. */
    public Map<String, Float> getBucketWeights() {
        return bucketWeights;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
