package com.renlalio.extrasigner.data.models
